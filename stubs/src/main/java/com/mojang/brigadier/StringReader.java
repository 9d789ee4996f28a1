// Replacement for Brigadier's StringReader: a cursor over the typed command.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() { return cursor < string.length(); }

    public char peek() { return string.charAt(cursor); }

    public void skip() { cursor++; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    /** Letters, digits and _-.+ up to the first other character. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) skip();
        return string.substring(start, cursor);
    }

    /** A "quoted string" (with \" and \\ escapes), or else an unquoted one. */
    public String readString() throws CommandSyntaxException {
        // Brigadier also opens a quoted string with '; this stub accepts only ".
        if (!canRead() || peek() != '"') return readUnquotedString();
        skip();
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == '"') return result.toString();
            if (c == '\\') {
                if (!canRead()) break;
                c = string.charAt(cursor++);
                if (c != '"' && c != '\\') throw new CommandSyntaxException("Invalid escape sequence '\\" + c + "' in quoted string");
            }
            result.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }
}
