// Stand-in for WorldEdit's DataException: a schematic's data could not be used.
package com.sk89q.worldedit.data;

public class DataException extends Exception {
}
