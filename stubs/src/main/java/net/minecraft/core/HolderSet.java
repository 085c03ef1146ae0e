// Stand-in for the host (Minecraft): a list of registry entries, as named in data by ids or a tag.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> {
	List<Holder<T>> holders();

	default Stream<Holder<T>> stream() {
		return holders().stream();
	}

	static <T> HolderSet<T> direct(List<Holder<T>> holders) {
		return () -> holders;
	}
}
