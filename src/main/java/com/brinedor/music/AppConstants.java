/*
 * A final class with no members; it holds nothing and runs no code.
 */
package com.brinedor.music;

public final class AppConstants {
}
