// Stand-in: command library.
package com.mojang.brigadier.suggestion;

public record Suggestions(int start, java.util.List<String> list) {}
