package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.type.NxrStatus;
import ralvaren.nxrsensor.library.type.NxrStatusType;

/**
 * Receives status events of the sensor library.
 */
public interface OnNxrStatusListener {
    /**
     * Both ints are looked up by ordinal; a value past the end throws.
     */
    void onNxrStatus(NxrStatusType type, NxrStatus status);
}
