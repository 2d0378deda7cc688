/*
 * Checks MaskUtil's four mask penalty scores and its mask-pattern bit on small matrices written as
 * strings, one string per row with '1' dark and '0' light, each expected value counted by hand.
 */
package qrcode.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The four mask penalty rules and the mask bit, on small matrices worked out by hand. */
public class MaskUtilTest {

    /**
     * Width comes from the first string and height from the number of strings, so every string
     * should be as long as the first; each character minus '0' gives 0 or 1.
     */
    private static ByteMatrix matrix(String... rows) {
        ByteMatrix m = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                m.setInt(x, y, rows[y].charAt(x) - '0');
            }
        }
        return m;
    }

    @Test
    public void runPenaltyScoresRowsAndColumnsOfFiveOrMore() {
        // row 0: a run of 7 ones (3 + 2); columns are 2 long, so they score nothing
        assertEquals(5, MaskUtil.computeRunPenalty(matrix("1111111", "0101010")));
        // a run of 4 scores nothing; a run of 5 in a column scores 3
        assertEquals(3, MaskUtil.computeRunPenalty(matrix("1", "1", "1", "1", "1")));
        // Each row has a run of four and each column a run of two, all under five.
        assertEquals(0, MaskUtil.computeRunPenalty(matrix("1111", "0000")));
    }

    @Test
    public void blockPenaltyCountsOverlappingTwoByTwoBlocks() {
        // A 3x3 light matrix holds four overlapping 2x2 blocks of one colour at 3 points each: 4 *
        // 3 = 12.
        assertEquals(12, MaskUtil.computeBlockPenalty(matrix("000", "000", "000")));
        // No 2x2 block here is all one colour.
        assertEquals(0, MaskUtil.computeBlockPenalty(matrix("010", "101")));
    }

    @Test
    public void finderPenaltyNeedsFourLightModulesOnOneSide() {
        // Dark-light-dark-dark-dark-light-dark at positions 0 to 6 is followed by four light
        // modules at 7 to 10, which makes one finder-like pattern worth 40.
        assertEquals(40, MaskUtil.computeFinderPenalty(matrix("10111010000")));
        // The same pattern sits at positions 4 to 10, but the left side 1000 has only three light
        // modules and the right side 0100 is broken by a dark one, so neither side scores.
        assertEquals(0, MaskUtil.computeFinderPenalty(matrix("10001011101010001")));
    }

    @Test
    public void balancePenaltyStepsByFivePercent() {
        // Two of four dark is exactly 50%, so there is no step off.
        assertEquals(0, MaskUtil.computeBalancePenalty(matrix("10", "01")));
        // 3 of 4 dark: 75% is 25 points off, 5 steps of 5%
        assertEquals(50, MaskUtil.computeBalancePenalty(matrix("11", "10")));
    }

    @Test
    public void maskBitFollowsThePattern() {
        assertTrue(MaskUtil.isMaskApplied(0, 1, 1));
        assertFalse(MaskUtil.isMaskApplied(0, 1, 2));
        assertTrue(MaskUtil.isMaskApplied(2, 3, 1));
        assertFalse(MaskUtil.isMaskApplied(2, 1, 0));
    }

    @Test
    public void everyMaskPatternHasItsOwnFormula() {
        // the bits of patterns 0 to 7 at (x, y) = (2, 3), (1, 2), (1, 1), (1, 3), worked out by hand
        String[] expected = {"0011", "0100", "0000", "0100", "0010", "1000", "1110", "0001"};
        int[][] cells = {{2, 3}, {1, 2}, {1, 1}, {1, 3}};
        for (int p = 0; p < 8; p++) {
            StringBuilder bits = new StringBuilder();
            for (int[] c : cells) {
                bits.append(MaskUtil.isMaskApplied(p, c[0], c[1]) ? '1' : '0');
            }
            assertEquals("pattern " + p, expected[p], bits.toString());
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void maskPatternOutsideZeroToSevenIsRefused() {
        // 8 is one past the last of the eight patterns 0 to 7.
        MaskUtil.isMaskApplied(8, 0, 0);
    }
}
