/*
 * Scores a module matrix by four penalty rules used to judge a mask: long runs of equal modules
 * (N1), uniform 2x2 blocks (N2), a 1011101 pattern with a clear side (N3), and the share of 1s
 * away from half (N4). Each compute method reads the grid through getGrid on its own and keeps no
 * state between calls. isMaskApplied tells, for mask 0–7, whether the module at (i, j) is flipped.
 */
package qrcode.core;

/**
 * <p>
 * Utilities for the first step in the masking process of deciding which mask
 * pattern to use.
 * </p>
 *
 */
public final class MaskUtil {

  private MaskUtil() {
  }

    /**
   * N1 算法，权重为 3， 水平和垂直方向都要执行
   * 规定每一行或列中，有连续的颜色相同的模块数为 m(m &gt;= 5) 时，
   * 得分 = m - 2
   */
  private static final int PENALTY_N1 = 3;
  /**
   * Walks each row (horizontal) or column, scoring a run when the value changes. A run of 7 equal
   * modules scores 3 + (7 - 5) = 5.
   */
  private static int computeRunPenaltyAxis(ByteMatrix matrix, boolean isHorizontal) {
    int result = 0;
    int outerLoop = isHorizontal ? matrix.getHeight() : matrix.getWidth();
    int innerLoop = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] grid = matrix.getGrid();
    for (int i = 0; i < outerLoop; ++i) {
      // Starting at -1 makes the first module open a new run of length 1.
      byte prevBit = -1;
      int bitCount = 0;
      for (int j = 0; j < innerLoop; ++j) {
        byte bit = isHorizontal ? grid[i][j] : grid[j][i];
        if (bit == prevBit) {
          bitCount++;
        } else {
          if (bitCount >= 5) {
            result += PENALTY_N1 + (bitCount - 5);
          }
          prevBit = bit;
          bitCount = 1;
        }
      }
      // Scores the last run, which no value change closes.
      if (bitCount >= 5) {
        result += PENALTY_N1 + (bitCount - 5);
      }
    }
    return result;
  }

  public static int computeRunPenalty(ByteMatrix matrix) {
    return computeRunPenaltyAxis(matrix, true)
        + computeRunPenaltyAxis(matrix, false);
  }

  /**
   * N2 算法，统计颜色相同的 2x2 块的数量 x，得分为 N2 * x
   */
  private static final int PENALTY_N2 = 3;

  public static int computeBlockPenalty(ByteMatrix matrix) {
    int cnt = 0;
    byte[][] bits = matrix.getGrid();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    // Loops stop one short of each edge so x + 1 and y + 1 stay in bounds; overlapping blocks each
    // count, so a uniform 3x3 area gives 4 blocks, 12 points.
    for (int y = 0; y < height - 1; ++y) {
      byte[] yBits = bits[y];
      for (int x = 0; x < width - 1; ++x) {
        byte bit = yBits[x];
        if (bit == yBits[x + 1] && bit == bits[y + 1][x] && bit == bits[y + 1][x + 1]) {
          cnt++;
        }
      }
    }
    return PENALTY_N2 * cnt;
  }

  /**
   * N3 算法，在水平和垂直方向查找 1011101 图案，且其某一侧的 4 个模块中没有 1
   * （即 10111010000 或 00001011101），每找到一个计 PENALTY_N3 分
   */
  private static final int PENALTY_N3 = 40;

  public static int computeFinderPenalty(ByteMatrix matrix) {
    byte[][] grid = matrix.getGrid();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int result = 0;
    for (int i = 0; i < height; ++i) {
      for (int j = 0; j < width; ++j) {
        // The side checks are clipped to the row, so a pattern at j = 0 always counts: its left
        // range becomes empty and reads as white.
        if (j + 6 < width
          && grid[i][j] == 1
          && grid[i][j + 1] == 0
          && grid[i][j + 2] == 1
          && grid[i][j + 3] == 1
          && grid[i][j + 4] == 1
          && grid[i][j + 5] == 0
          && grid[i][j + 6] == 1
          && (isRangeWhite(grid[i], j - 4, j)
          || isRangeWhite(grid[i], j + 7, j + 11))) {
          result += 1;
        }
        // Same test running down column j from row i, with the side checks clipped to the column.
        if (i + 6 < height
          && grid[i][j] == 1
          && grid[i + 1][j] == 0
          && grid[i + 2][j] == 1
          && grid[i + 3][j] == 1
          && grid[i + 4][j] == 1
          && grid[i + 5][j] == 0
          && grid[i + 6][j] == 1
          && (isColumnRangeWhite(grid, j, i - 4, i)
          || isColumnRangeWhite(grid, j, i + 7, i + 11))) {
          result += 1;
        }
      }
    }
    // Each match, horizontal or vertical, is worth 40.
    return PENALTY_N3 * result;
  }

  private static final int PENALTY_N4 = 10;

  /**
   * N4 算法，按值为 1 的模块比例与 50% 的偏差计分，每偏差 5%（向下取整）计 PENALTY_N4 分
   */
  public static int computeBalancePenalty(ByteMatrix matrix) {
    byte[][] grid = matrix.getGrid();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int total = 0;
    for (int i = 0; i < height; ++i) {
      byte[] byteI = grid[i];
      for (int j = 0; j < width; ++j) {
        if (byteI[j] == 1) {
          total += 1;
        }
      }
    }
    // An empty matrix gives n = 0 and the division below throws ArithmeticException.
    int n = matrix.getHeight() * matrix.getWidth();
    int abs = Math.abs(total * 2 - n);

    // 偏差按 5% 一档计数，向下取整
    int x = abs * 10 / n;
    return x * PENALTY_N4;
  }

  /**
   * Returns true where mask p flips the module; any p outside 0–7 throws IllegalArgumentException.
   */
  public static boolean isMaskApplied(int p, int i, int j) {
    switch (p) {
      case 0:
        return ((i + j) & 1) == 0;
      case 1:
        return (j & 1) == 0;
      case 2:
        return i % 3 == 0;
      case 3:
        return (i + j) % 3 == 0;
      case 4:
        return ((j / 2 + i / 3) & 1) == 0;
      case 5:
        // Both terms are non-negative, so the sum is zero only when i * j is a multiple of 6. For
        // example, i = 2, j = 3 gives true.
        return (i * j) % 3 + ((i * j) & 1) == 0;
      case 6:
        return (((i * j) % 3 + ((i * j) & 1)) & 1) == 0;
      case 7:
        return (((i * j) % 3 + ((i + j) & 1)) & 1) == 0;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + p);
    }
  }

  /**
   * Clips [start, end) to the row, so cells outside the grid count as white, and an empty range
   * returns true.
   */
  private static boolean isRangeWhite(byte[] a, int start, int end) {
    start = Math.max(start, 0);
    end = Math.min(end, a.length);
    for (int i = start; i < end; ++i) {
      if (a[i] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same check down column x; a.length is the row count, so end is clipped to the grid height.
   */
  private static boolean isColumnRangeWhite(byte[][] a, int x, int start, int end) {
    start = Math.max(start, 0);
    end = Math.min(end, a.length);
    for (int i = start; i < end; ++i) {
      if (a[i][x] == 1) {
        return false;
      }
    }
    return true;
  }
}
