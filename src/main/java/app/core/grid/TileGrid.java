/*
 * Holds a grid's width, height and index array in public fields, read through getters; getMaxSize
 * returns a fixed limit of 1024.
 */
package app.core.grid;

public class TileGrid {

    /* Tile Fields */
    public int   width;
    public int   height;
    public int[] indices;

    /* Constants */
    private final int TILE_DIMENSION_MAX = 1024;

    public int[] getIndices() {

        return indices;
    }
    public int getHeight() {

        return height;
    }
    public int getWidth() {

        return width;
    }
    public int getMaxSize() {

        return TILE_DIMENSION_MAX;
    }
}
