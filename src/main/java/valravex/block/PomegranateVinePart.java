/*
 * Lists the four segment roles in a vine column, each serialized under its lowercase name for use
 * as a block state value.
 */
package valravex.block;

import net.minecraft.util.StringRepresentable;

public enum PomegranateVinePart implements StringRepresentable {
    BASE("base"),
    BODY("body"),
    BASE_FRUSTRUM("base_frustrum"),
    TIP("tip");

    private final String name;

    PomegranateVinePart(String pName) {
        this.name = pName;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }
}
