/*
 * Holds a block's data bytes beside its error-correction bytes; the arrays are stored without
 * copying.
 */
package qrcode.core;

/**
 * 纠错块返回类
 */
public final class BytePair {

  private final byte[] dataBytes;
  private final byte[] eccBytes;

  public BytePair(byte[] dataBytes, byte[] eccBytes) {
    this.dataBytes = dataBytes;
    this.eccBytes = eccBytes;
  }

  public byte[] getDataBytes() {
    return dataBytes;
  }

  public byte[] getEccBytes() {
    return eccBytes;
  }
}
