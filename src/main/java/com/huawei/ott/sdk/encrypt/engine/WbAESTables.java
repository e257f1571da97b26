package com.huawei.ott.sdk.encrypt.engine;

import java.util.Arrays;

/**
 * Computes the WbAES lookup tables from one fixed AES-128 key when the class loads. Entry
 * (m<<12)|(n<<10)|(k<<8)|x belongs to round m, output word n, input byte k and byte value x; a
 * word holds state row r in bits 8r..8r+7 and state column n in word n. The encrypt rounds are
 * AddRoundKey, SubBytes, ShiftRows and MixColumns (the last round adds K10 instead of mixing);
 * the decrypt rounds are those of the equivalent inverse cipher.
 */
final class WbAESTables {
    private static final int[] KEY = {0x5a, 0x31, 0xc4, 0x0e, 0x97, 0x62, 0xdb, 0x18,
        0xa6, 0x4f, 0x23, 0xe9, 0x70, 0xbd, 0x8c, 0x55};

    private static final int[][] MIX = {{2, 3, 1, 1}, {1, 2, 3, 1}, {1, 1, 2, 3}, {3, 1, 1, 2}};

    private static final int[][] INV_MIX = {{14, 11, 13, 9}, {9, 14, 11, 13}, {13, 9, 14, 11}, {11, 13, 9, 14}};

    // Each table part holds two rounds of 4096 entries
    private static final int PART_SIZE = 0x2000;

    private static final int[] SBOX = new int[256];

    private static final int[] INV_SBOX = new int[256];

    private static final int[] ENCRYPT_TABLE = new int[0x1000 * 10];

    private static final int[] DECRYPT_TABLE = new int[0x1000 * 10];

    static {
        for (int x = 0; x < 256; x++) {
            int inverse = 0;
            // Brute-force search for the GF(2^8) inverse of x, stopping at the first y whose
            // product is 1. For x = 0 the loop never runs, so inverse stays 0, as the AES S-box
            // requires.
            for (int y = 1; x != 0 && inverse == 0; y++) {
                if (multiply(x, y) == 1) {
                    inverse = y;
                }
            }
            int s = inverse;
            // Affine step: XORs the inverse with its rotations left by 1 to 4 bits inside one
            // byte. The & 0xff drops the bits shifted past bit 7.
            for (int i = 1; i <= 4; i++) {
                s ^= ((inverse << i) | (inverse >> (8 - i))) & 0xff;
            }
            SBOX[x] = s ^ 0x63;
            // SBOX is a bijection, so each INV_SBOX slot is written exactly once.
            INV_SBOX[SBOX[x]] = x;
        }
        // keys[m][r][c] is byte 4c+r of round key m
        int[][][] keys = expandKey();
        // Equivalent inverse cipher: round m uses round key 10 - m, and rounds 1..9 pass it
        // through InvMixColumns. This lets decryption share the encryption table layout.
        int[][][] decryptKeys = new int[10][][];
        decryptKeys[0] = keys[10];
        for (int m = 1; m < 10; m++) {
            decryptKeys[m] = mixColumns(INV_MIX, keys[10 - m]);
        }
        for (int m = 0; m < 10; m++) {
            for (int n = 0; n < 4; n++) {
                for (int k = 0; k < 4; k++) {
                    for (int x = 0; x < 256; x++) {
                        int index = (m << 12) | (n << 10) | (k << 8) | x;
                        // Reading the key byte from column (n + k) % 4 applies ShiftRows. Output
                        // word n takes row k from column n + k, e.g. n = 1, k = 3 reads column 0.
                        int s = SBOX[x ^ keys[m][k][(n + k) % 4]];
                        // Inverse ShiftRows reads column n - k. floorMod keeps it in 0..3, so n =
                        // 0, k = 1 gives 3, where % would give -1.
                        int inv = INV_SBOX[x ^ decryptKeys[m][k][Math.floorMod(n - k, 4)]];
                        if (m < 9) {
                            // This is the contribution of row k alone, so XORing the four entries
                            // k = 0..3 of one n gives the mixed output column n.
                            ENCRYPT_TABLE[index] = column(MIX, k, s);
                            DECRYPT_TABLE[index] = column(INV_MIX, k, inv);
                        } else {
                            // The last round has no MixColumns, so the byte only moves into row k
                            // of the word.
                            ENCRYPT_TABLE[index] = s << (8 * k);
                            DECRYPT_TABLE[index] = inv << (8 * k);
                            // The final round key goes into the k = 0 entry only, so XORing the
                            // four entries adds it exactly once.
                            if (k == 0) {
                                ENCRYPT_TABLE[index] ^= word(keys[10], n);
                                DECRYPT_TABLE[index] ^= word(keys[0], n);
                            }
                        }
                    }
                }
            }
        }
    }

    private WbAESTables() {
    }

    static int[] encryptPart(int part) {
        // Parts count from 1, and each holds two rounds: part 1 is rounds 0 and 1, part 5 is
        // rounds 8 and 9. copyOfRange hands out a copy, so the static table is not shared.
        return Arrays.copyOfRange(ENCRYPT_TABLE, (part - 1) * PART_SIZE, part * PART_SIZE);
    }

    static int[] decryptPart(int part) {
        return Arrays.copyOfRange(DECRYPT_TABLE, (part - 1) * PART_SIZE, part * PART_SIZE);
    }

    // Product in GF(2^8) with the AES polynomial
    private static int multiply(int a, int b) {
        int product = 0;
        for (int i = 0; i < 8; i++) {
            if ((b & 1) != 0) {
                product ^= a;
            }
            // When the top bit shifts out, XOR with 0x11b reduces by the AES polynomial, which
            // keeps a below 256.
            a = (a << 1) ^ (((a & 0x80) != 0) ? 0x11b : 0);
            b >>= 1;
        }
        return product;
    }

    // Word of column k of the matrix times the byte value: row r in bits 8r..8r+7
    private static int column(int[][] matrix, int k, int value) {
        int result = 0;
        for (int r = 0; r < 4; r++) {
            result |= multiply(matrix[r][k], value) << (8 * r);
        }
        return result;
    }

    private static int word(int[][] key, int c) {
        return key[0][c] | key[1][c] << 8 | key[2][c] << 16 | key[3][c] << 24;
    }

    private static int[][] mixColumns(int[][] matrix, int[][] state) {
        int[][] result = new int[4][4];
        for (int c = 0; c < 4; c++) {
            for (int r = 0; r < 4; r++) {
                for (int k = 0; k < 4; k++) {
                    result[r][c] ^= multiply(matrix[r][k], state[k][c]);
                }
            }
        }
        return result;
    }

    // The AES-128 key schedule: round keys K0..K10
    private static int[][][] expandKey() {
        int[][] words = new int[44][4];
        for (int i = 0; i < 16; i++) {
            words[i / 4][i % 4] = KEY[i];
        }
        int rcon = 1;
        for (int i = 4; i < 44; i++) {
            int[] temp = words[i - 1].clone();
            if (i % 4 == 0) {
                // RotWord then SubWord, with rcon added to the first byte. rcon doubles in GF(2^8)
                // each time: 1, 2, 4 ... 0x80, 0x1b, 0x36.
                temp = new int[] {SBOX[temp[1]] ^ rcon, SBOX[temp[2]], SBOX[temp[3]], SBOX[temp[0]]};
                rcon = multiply(rcon, 2);
            }
            for (int r = 0; r < 4; r++) {
                words[i][r] = words[i - 4][r] ^ temp[r];
            }
        }
        int[][][] keys = new int[11][4][4];
        for (int m = 0; m < 11; m++) {
            for (int c = 0; c < 4; c++) {
                for (int r = 0; r < 4; r++) {
                    // Round key m is made of words 4m..4m+3, one per column, so keys[m][r][c] is
                    // byte 4c + r.
                    keys[m][r][c] = words[4 * m + c][r];
                }
            }
        }
        return keys;
    }
}
