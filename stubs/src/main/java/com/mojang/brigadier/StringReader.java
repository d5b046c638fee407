// Stand-in for Brigadier's StringReader: reads words, quoted strings and integers from a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
  private final String string;
  private int cursor;

  public StringReader(String string) {
    this.string = string;
  }

  public int getCursor() {
    return cursor;
  }

  public void setCursor(int cursor) {
    this.cursor = cursor;
  }

  public String getRemaining() {
    return string.substring(cursor);
  }

  public boolean canRead() {
    return cursor < string.length();
  }

  public char peek() {
    return string.charAt(cursor);
  }

  public void expect(char c) throws CommandSyntaxException {
    if (!canRead() || peek() != c) {
      throw new CommandSyntaxException("Expected '" + c + "' at position " + cursor + ": " + string);
    }
    cursor++;
  }

  public String readUnquotedString() {
    int start = cursor;
    // Ends only at a space, unlike Brigadier, which ends at any character outside letters, digits
    // and _ - . +
    while (canRead() && peek() != ' ') {
      cursor++;
    }
    return string.substring(start, cursor);
  }

  public String readString() throws CommandSyntaxException {
    // Brigadier also accepts a single quote to open one.
    if (!canRead() || peek() != '"') {
      return readUnquotedString();
    }
    StringBuilder result = new StringBuilder();
    for (cursor++; canRead(); cursor++) {
      char c = peek();
      if (c == '"') {
        cursor++;
        return result.toString();
      }
      if (c == '\\' && cursor + 1 < string.length()) {
        c = string.charAt(++cursor);
      }
      result.append(c);
    }
    throw new CommandSyntaxException("Unclosed quoted string");
  }

  public int readInt() throws CommandSyntaxException {
    String number = readUnquotedString();
    try {
      return Integer.parseInt(number);
    } catch (NumberFormatException e) {
      throw new CommandSyntaxException("Invalid integer '" + number + "'");
    }
  }
}
