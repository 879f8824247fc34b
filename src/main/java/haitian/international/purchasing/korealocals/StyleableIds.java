package haitian.international.purchasing.korealocals;

public final class StyleableIds {

    /**
     * Attribute ID array; the index constants below are positions in it and must match its order.
     */
    public static final int[] MovieRecorderView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
    };
    public static final int MovieRecorderView_is_open_camera = 0;
    public static final int MovieRecorderView_record_max_time = 1;
    public static final int MovieRecorderView_width = 2;
    public static final int MovieRecorderView_height = 3;
    /**
     * Same rule: roundWidth is index 0 and roundHeight is index 1 in this array.
     */
    public static final int[] RoundAngleSquarImageView = {
            0x7f010004, 0x7f010005
    };
    public static final int RoundAngleSquarImageView_roundWidth = 0;
    public static final int RoundAngleSquarImageView_roundHeight = 1;
}
