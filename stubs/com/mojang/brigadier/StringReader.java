// Stand-in: command library.
package com.mojang.brigadier;

public class StringReader {
  private final String string;
  private int cursor;

  public StringReader(String string) { this.string = string; }
  public StringReader(StringReader other) { this(other.string); cursor = other.cursor; }
  public String getString() { return string; }
  public int getCursor() { return cursor; }
  public void setCursor(int cursor) { this.cursor = cursor; }
  public boolean canRead(int length) { return cursor + length <= string.length(); }
  public boolean canRead() { return canRead(1); }
  public char peek() { return string.charAt(cursor); }
  public String getRemaining() { return string.substring(cursor); }

  /**
   * Stops only at spaces; Brigadier also stops at characters not allowed unquoted.
   */
  public String readUnquotedString() {
    int start = cursor;
    while (canRead() && peek() != ' ') cursor++;
    return string.substring(start, cursor);
  }
}
