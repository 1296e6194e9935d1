/*
 * Declares an empty class; it holds no fields or methods.
 */
package lorbeDex.aprilfools;

public class GeneralPatches {
}
