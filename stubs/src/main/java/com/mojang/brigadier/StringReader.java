// Stand-in for the host (Brigadier): reads a command line token by token.
package com.mojang.brigadier;

public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public boolean canRead() {
		return cursor < string.length();
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public void skipWhitespace() {
		while (canRead() && Character.isWhitespace(string.charAt(cursor))) {
			cursor++;
		}
	}

	/** The next word, up to a space. */
	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && !Character.isWhitespace(string.charAt(cursor))) {
			cursor++;
		}
		return string.substring(start, cursor);
	}
}
