package valravex.block;

import net.minecraft.util.StringRepresentable;

//Enum de partes da vinhas
public enum DatePalmStemsPart implements StringRepresentable {
    /**
     * Same names and serialized values as the enum nested in DatePalmStemsBlock, whose copy is the
     * one VINE_PART uses.
     */
    BASE("base"),
    BODY("body"),
    BASE_FRUSTRUM("base_frustrum"),
    TIP("tip");

    private final String name;

    DatePalmStemsPart(String name) {
        this.name = name;
    }

    // Passa os valores do name/enum passado lá em cima
    @Override
    public String getSerializedName() {
        return name;
    }
}
