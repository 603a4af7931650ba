/*
 * Holds public static int arrays of resource ids, one for each widget kind: cards, buttons, chips,
 * switches, sliders, radios, dividers, tabs, menus, text, images, icons, steppers, shapes and
 * pickers. Each array lists its ids in ascending numeric order with no repeats. Array lengths run
 * from a single id up to eighteen.
 */
package app.di;

public final class ResourceIds {
    /**
     * Fifteen ids. final fixes only the array reference, so any caller can still reassign the
     * elements.
     */
    public static final int[] cardAttrs = {2130903100, 2130903101, 2130903164, 2130903165, 2130903170, 2130903171, 2130903238,
            2130903240, 2130903455, 2130903456, 2130903669, 2130903885, 2130903892, 2130903894, 2130903994};
    /**
     * Ten consecutive ids with no gaps between them.
     */
    public static final int[] buttonAttrs = {2130903472, 2130903473, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478,
            2130903479, 2130903480, 2130903481};
    /**
     * Seventeen ids.
     */
    public static final int[] chipAttrs = {2130903233, 2130903234, 2130903291, 2130903386, 2130903387, 2130903388, 2130903389,
            2130903390, 2130903391, 2130903392, 2130903641, 2130903736, 2130903738, 2130903804, 2130903913, 2130903914,
            2130903927};
    public static final int[] switchAttrs = {2130903529, 2130903530};
    public static final int[] sliderAttrs = {2130903703};
    public static final int[] radioAttrs = {16843033, 2130903191};
    public static final int[] dividerAttrs = {2130903422};
    public static final int[] tabAttrs = {2130903112, 2130903464, 2130903468, 2130903469, 2130903694, 2130903695, 2130903719,
            2130903732};
    public static final int[] menuAttrs = {2130903805, 2130903809};
    /**
     * Eighteen ids; the eight smaller ones come first, as the ascending order requires.
     */
    public static final int[] textAttrs = {16842970, 16843091, 16843094, 16843101, 16843104, 16843120, 16843296, 16843667,
            2130903410, 2130903485, 2130903643, 2130903659, 2130903806, 2130903807, 2130903808, 2130903962, 2130903963,
            2130903993};
    public static final int[] imageAttrs = {2130903672};
    public static final int[] iconAttrs = {2130903436};
    public static final int[] stepperAttrs = {2130903333, 2130903758, 2130903764, 2130903812, 2130903813};
    public static final int[] shapeAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130903412, 2130903423, 2130903862, 2130903893};
    public static final int[] pickerAttrs = {2130903131};
}
