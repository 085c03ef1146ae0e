/*
 * Lists the four trunk segment kinds, each keeping the lowercase name it is written under in block
 * states.
 */
package valravex.block;

import net.minecraft.util.StringRepresentable;

public enum MangoVinePart implements StringRepresentable {

    BASE("base"),
    BODY("body"),
    BASE_FRUSTRUM("base_frustrum"),
    TIP("tip");

    private final String name;

    MangoVinePart(String name) { this.name = name; }

    @Override
    public String getSerializedName() { return this.name; }
}
