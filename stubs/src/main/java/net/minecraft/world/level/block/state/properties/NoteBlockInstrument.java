// Stand-in for the host (Minecraft): the note block instrument a block gives.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
	HARP,
	BASS,
	BELL,
	COW_BELL
}
