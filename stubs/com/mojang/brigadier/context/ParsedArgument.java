// Stand-in: command library.
package com.mojang.brigadier.context;

public record ParsedArgument<S, T>(T getResult) {}
