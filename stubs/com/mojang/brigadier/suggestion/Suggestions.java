// Stand-in: command library.
package com.mojang.brigadier.suggestion;

public record Suggestions(java.util.List<String> list) {}
