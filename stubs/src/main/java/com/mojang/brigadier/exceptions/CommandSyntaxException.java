// Stand-in for the host's com.mojang.brigadier.exceptions.CommandSyntaxException.
package com.mojang.brigadier.exceptions;

public final class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
