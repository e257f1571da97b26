/*
 * Runs a 16-byte block cipher as ten rounds of table lookups, with one table set for the forward
 * direction and another for the reverse. The constructor copies five source tables back to back
 * into each of encryptTable and decryptTable, which are only read afterwards. wbAESEncrypt and
 * wbAESDecrypt load the block as four big-endian ints, apply ten round functions that alternate
 * between two AESParam holders, and store the final state back big-endian. Each output word of a
 * round is the XOR of four lookups, each indexed by round, output word, source slot and one byte
 * of the input state.
 */
package com.huawei.ott.sdk.encrypt.engine;

final class WbAES {
    /**
     * 10 rounds × 4 output words × 4 source slots × 256 byte values = 40960 entries, the layout
     * that getIndex addresses; decryptTable has the same shape.
     */
    private int[] encryptTable;
    private int[] decryptTable;

    /**
     * The 128-bit state as four ints: word0 holds block bytes 0-3 and word3 holds bytes 12-15,
     * each big-endian.
     */
    static class AESParam {
        protected int word0;
        protected int word1;
        protected int word2;
        protected int word3;
    }

    public WbAES() {
        // 0x1000 is 4096 entries per round, so 0x1000 * 10 = 40960. The five source tables must
        // fit in this together, or arraycopy throws IndexOutOfBoundsException.
        int tableSize = 0x1000 * 10;
        encryptTable = new int[tableSize];
        decryptTable = new int[tableSize];
        int pos = 0x000;
        System.arraycopy(EncryptTable1.table, 0, encryptTable, pos, EncryptTable1.table.length);
        // pos moves past each copied table, so the next one starts directly after it.
        pos += EncryptTable1.table.length;
        System.arraycopy(EncryptTable2.table, 0, encryptTable, pos, EncryptTable2.table.length);
        pos += EncryptTable2.table.length;
        System.arraycopy(EncryptTable3.table, 0, encryptTable, pos, EncryptTable3.table.length);
        pos += EncryptTable3.table.length;
        System.arraycopy(EncryptTable4.table, 0, encryptTable, pos, EncryptTable4.table.length);
        pos += EncryptTable4.table.length;
        System.arraycopy(EncryptTable5.table, 0, encryptTable, pos, EncryptTable5.table.length);

        // pos starts again at 0 so the reverse tables fill decryptTable from its first entry.
        pos = 0x0000;
        System.arraycopy(DecryptTable1.table, 0, decryptTable, pos, DecryptTable1.table.length);
        pos += DecryptTable1.table.length;
        System.arraycopy(DecryptTable2.table, 0, decryptTable, pos, DecryptTable2.table.length);
        pos += DecryptTable2.table.length;
        System.arraycopy(DecryptTable3.table, 0, decryptTable, pos, DecryptTable3.table.length);
        pos += DecryptTable3.table.length;
        System.arraycopy(DecryptTable4.table, 0, decryptTable, pos, DecryptTable4.table.length);
        pos += DecryptTable4.table.length;
        System.arraycopy(DecryptTable5.table, 0, decryptTable, pos, DecryptTable5.table.length);
    }

    /**
     * In the forward round, output word i takes the low byte of word i, bits 8-15 of word i+1,
     * bits 16-23 of word i+2 and the top byte of word i+3, with indices mod 4; for word1 that is
     * word1, word2, word3, word0. The & 0xff after each signed shift keeps the value in 0-255 even
     * when bit 31 is set.
     */
    private void wbAESFRound(AESParam out, AESParam in, int m) {
        out.word0 = encryptTable[getIndex(m, 0, 0, (in.word0 & 0xff))]
                ^ encryptTable[getIndex(m, 0, 1, ((in.word1 >> 8) & 0xff))]
                ^ encryptTable[getIndex(m, 0, 2, ((in.word2 >> 16) & 0xff))]
                ^ encryptTable[getIndex(m, 0, 3, ((in.word3 >> 24) & 0xff))];

        out.word1 = encryptTable[getIndex(m, 1, 0, (in.word1 & 0xff))]
                ^ encryptTable[getIndex(m, 1, 1, ((in.word2 >> 8) & 0xff))]
                ^ encryptTable[getIndex(m, 1, 2, ((in.word3 >> 16) & 0xff))]
                ^ encryptTable[getIndex(m, 1, 3, ((in.word0 >> 24) & 0xff))];

        out.word2 = encryptTable[getIndex(m, 2, 0, (in.word2 & 0xff))]
                ^ encryptTable[getIndex(m, 2, 1, ((in.word3 >> 8) & 0xff))]
                ^ encryptTable[getIndex(m, 2, 2, ((in.word0 >> 16) & 0xff))]
                ^ encryptTable[getIndex(m, 2, 3, ((in.word1 >> 24) & 0xff))];

        out.word3 = encryptTable[getIndex(m, 3, 0, (in.word3 & 0xff))]
                ^ encryptTable[getIndex(m, 3, 1, ((in.word0 >> 8) & 0xff))]
                ^ encryptTable[getIndex(m, 3, 2, ((in.word1 >> 16) & 0xff))]
                ^ encryptTable[getIndex(m, 3, 3, ((in.word2 >> 24) & 0xff))];
    }

    /**
     * The reverse round steps through the words the other way, i, i-1, i-2, i-3 mod 4, so
     * out.word1 takes word1, word0, word3 and word2.
     */
    private void wbAESBRound(AESParam out, AESParam in, int m) {
        out.word0 = decryptTable[getIndex(m, 0, 0, (in.word0 & 0xff))]
                ^ decryptTable[getIndex(m, 0, 1, ((in.word3 >> 8) & 0xff))]
                ^ decryptTable[getIndex(m, 0, 2, ((in.word2 >> 16) & 0xff))]
                ^ decryptTable[getIndex(m, 0, 3, ((in.word1 >> 24) & 0xff))];

        out.word1 = decryptTable[getIndex(m, 1, 0, (in.word1 & 0xff))]
                ^ decryptTable[getIndex(m, 1, 1, ((in.word0 >> 8) & 0xff))]
                ^ decryptTable[getIndex(m, 1, 2, ((in.word3 >> 16) & 0xff))]
                ^ decryptTable[getIndex(m, 1, 3, ((in.word2 >> 24) & 0xff))];

        out.word2 = decryptTable[getIndex(m, 2, 0, (in.word2 & 0xff))]
                ^ decryptTable[getIndex(m, 2, 1, ((in.word1 >> 8) & 0xff))]
                ^ decryptTable[getIndex(m, 2, 2, ((in.word0 >> 16) & 0xff))]
                ^ decryptTable[getIndex(m, 2, 3, ((in.word3 >> 24) & 0xff))];

        out.word3 = decryptTable[getIndex(m, 3, 0, (in.word3 & 0xff))]
                ^ decryptTable[getIndex(m, 3, 1, ((in.word2 >> 8) & 0xff))]
                ^ decryptTable[getIndex(m, 3, 2, ((in.word1 >> 16) & 0xff))]
                ^ decryptTable[getIndex(m, 3, 3, ((in.word0 >> 24) & 0xff))];
    }

    // table layout: round (4096 entries each), column (1024), row (256), byte value
    private int getIndex(int round, int column, int row, int value) {
        // For example, round=2, column=1, row=3 and value=0x7f give 0x2000|0x400|0x300|0x7f =
        // 0x277F = 10111. The fields overlap only if round exceeds 9, column or row exceed 3, or
        // value exceeds 255.
        return (round << 12) | (column << 10) | (row << 8) | value;
    }

    protected byte[] wbAESEncrypt(byte[] plainText) {
        AESParam p0 = new AESParam();
        AESParam p1 = new AESParam();

        p0.word0 = getIntFromByteArray(plainText, 0);
        p0.word1 = getIntFromByteArray(plainText, 4);
        p0.word2 = getIntFromByteArray(plainText, 8);
        p0.word3 = getIntFromByteArray(plainText, 12);

        // Each round writes the holder it is not reading, so its input is never overwritten
        // mid-round; after the ten rounds 0 to 9 the result sits in p0.
        wbAESFRound(p1, p0, 0);
        wbAESFRound(p0, p1, 1);
        wbAESFRound(p1, p0, 2);
        wbAESFRound(p0, p1, 3);
        wbAESFRound(p1, p0, 4);
        wbAESFRound(p0, p1, 5);
        wbAESFRound(p1, p0, 6);
        wbAESFRound(p0, p1, 7);
        wbAESFRound(p1, p0, 8);
        wbAESFRound(p0, p1, 9);

        byte[] cipherText = new byte[16];
        setIntToByteArray(cipherText, p0.word0, 0);
        setIntToByteArray(cipherText, p0.word1, 4);
        setIntToByteArray(cipherText, p0.word2, 8);
        setIntToByteArray(cipherText, p0.word3, 12);

        return cipherText;
    }

    protected byte[] wbAESDecrypt(byte[] cipherText) {
        AESParam p0 = new AESParam();
        AESParam p1 = new AESParam();

        p0.word0 = getIntFromByteArray(cipherText, 0);
        p0.word1 = getIntFromByteArray(cipherText, 4);
        p0.word2 = getIntFromByteArray(cipherText, 8);
        p0.word3 = getIntFromByteArray(cipherText, 12);

        // Same alternation with decryptTable; round m selects the m-th block of 4096 entries.
        wbAESBRound(p1, p0, 0);
        wbAESBRound(p0, p1, 1);
        wbAESBRound(p1, p0, 2);
        wbAESBRound(p0, p1, 3);
        wbAESBRound(p1, p0, 4);
        wbAESBRound(p0, p1, 5);
        wbAESBRound(p1, p0, 6);
        wbAESBRound(p0, p1, 7);
        wbAESBRound(p1, p0, 8);
        wbAESBRound(p0, p1, 9);

        byte[] plainText = new byte[16];
        setIntToByteArray(plainText, p0.word0, 0);
        setIntToByteArray(plainText, p0.word1, 4);
        setIntToByteArray(plainText, p0.word2, 8);
        setIntToByteArray(plainText, p0.word3, 12);
        return plainText;
    }

    /**
     * Big-endian: bytes 01 02 03 04 give 0x01020304. A null array or an out-of-range offset yields
     * 0 instead of throwing; EncryptJNI passes only 16-byte arrays, so offsets 0 to 12 stay in
     * range.
     */
    private int getIntFromByteArray(byte[] data, int startIndex) {
        if (data == null || startIndex < 0 || startIndex + 4 > data.length) {
            return 0;
        }
        return (data[startIndex + 3] & 0xff) | (data[startIndex + 2] & 0xff) << 8
                | (data[startIndex + 1] & 0xff) << 16 | (data[startIndex] & 0xff) << 24;
    }

    /**
     * Writes the top byte first, so 0x01020304 at offset 4 sets data[4..7] to 1, 2, 3, 4; an
     * offset past the end leaves the array untouched.
     */
    private void setIntToByteArray(byte[] data, int num, int startIndex) {
        if (data == null || startIndex + 4 > data.length) {
            return;
        }
        data[startIndex] = (byte) ((num >> 24) & 0xff);
        data[startIndex + 1] = (byte) ((num >> 16) & 0xff);
        data[startIndex + 2] = (byte) ((num >> 8) & 0xff);
        data[startIndex + 3] = (byte) ((num) & 0xff);
    }
}
