/*
 * Callback whose one method receives each hand skeleton with its joints.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrSkeleton;

/**
 * Receives hand skeletons.
 */
public interface OnSkeletonListener {
    void onSkeleton(NxrSkeleton skeleton);
}
