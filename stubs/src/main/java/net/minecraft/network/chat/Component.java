// Stand-in for the host (Minecraft): chat text.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	static Component literal(String text) {
		return () -> text;
	}

	/**
	 * getString gives the key, then each argument after a space, as "a.b 3", unlike Minecraft,
	 * which looks the key up in the language and fills its slots.
	 */
	static Component translatable(String key, Object... args) {
		StringBuilder text = new StringBuilder(key);
		for (Object arg : args) {
			text.append(' ').append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
		}
		String result = text.toString();
		return () -> result;
	}
}
