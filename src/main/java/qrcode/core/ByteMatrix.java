/*
 * Fixed-size byte grid addressed as (x, y) but stored row by row. getGrid hands out the live
 * array, so MaskUtil and other callers read it directly and writes through it change the matrix.
 */
package qrcode.core;

import java.util.Arrays;

/**
 * 字节矩阵
 *
 */
public final class ByteMatrix {

  /**
   * The outer index is the row (y) and the inner the column (x); every accessor swaps the argument
   * order to keep this.
   */
  private final byte[][] grid;
  private final int width;
  private final int height;

  public ByteMatrix(int width, int height) {
    grid = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public void fill(byte value) {
    for (byte[] aGrid : grid) {
      Arrays.fill(aGrid, value);
    }
  }

  public byte get(int x, int y) {
    return grid[y][x];
  }

  public byte[][] getGrid() {
    return grid;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public void set(int x, int y, byte value) {
    grid[y][x] = value;
  }

  public void setInt(int x, int y, int value) {
    // The narrowing cast keeps only the low 8 bits, so 257 is stored as 1.
    grid[y][x] = (byte) value;
  }

  public void setBoolean(int x, int y, boolean value) {
    grid[y][x] = (byte) (value ? 1 : 0);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytesY = grid[y];
      for (int x = 0; x < width; ++x) {
        // Cells holding anything other than 0 or 1, such as -1, print as two spaces so unset
        // modules stand out.
        switch (bytesY[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
