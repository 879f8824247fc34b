/*
 * Converts between bytes and Base64 text using lookup tables built once in a static block. decode
 * removes spaces, tabs, CR and LF, and it needs a multiple of four remaining chars. It decodes all
 * full quartets, then treats the last quartet separately for zero, one or two '=' pads, and it
 * returns null on any malformed input. encode writes four chars for every three bytes and pads the
 * last one or two leftover bytes with '='.
 */
package haitian.international.purchasing.korealocals.payment;

public final class Base64
{
	private static final char[] ENCODE_TABLE = new char[64];
	/**
	 * Indexed by char value below 128: each alphabet char maps to its 6-bit value and every other
	 * char maps to -1.
	 */
	private static final byte[] DECODE_TABLE = new byte[128];

	static
	{
		// Both tables are filled from the same ranges and the same two single entries, so
		// DECODE_TABLE[ENCODE_TABLE[v]] == v for every v from 0 to 63.
		for (int i = 0; i < 128; i++) DECODE_TABLE[i] = -1;
		for (int i = 90; i >= 65; i--) DECODE_TABLE[i] = (byte)(i - 65);
		for (int i = 122; i >= 97; i--) DECODE_TABLE[i] = (byte)((i - 97) + 26);
		for (int i = 57; i >= 48; i--) DECODE_TABLE[i] = (byte)((i - 48) + 52);
		DECODE_TABLE[43] = 62;
		DECODE_TABLE[47] = 63;
		for (int i = 0; i <= 25; i++) ENCODE_TABLE[i] = (char)(65 + i);
		int i = 0;
		for (int j = 26; i <= 25; j++)
		{
			ENCODE_TABLE[j] = (char)(97 + i);
			i++;
		}
		int j = 0;
		for (i = 52; j <= 9; i++)
		{
			ENCODE_TABLE[i] = (char)(48 + j);
			j++;
		}
		ENCODE_TABLE[62] = 43;
		ENCODE_TABLE[63] = 47;
	}

	private static boolean isBase64Char(char c)
	{
		// The c < 128 test keeps the DECODE_TABLE index in range, so it must be checked first.
		return (c < 128) && (DECODE_TABLE[c] != -1);
	}

	private static boolean isPadding(char c)
	{
		return c == '=';
	}

	private static boolean isWhitespace(char c)
	{
		return (c == ' ') || (c == '\r') || (c == '\n') || (c == '\t');
	}

	/**
	 * Moves non-whitespace chars to the front of the array in place and returns how many there
	 * are; the chars after that count are leftovers and must be ignored.
	 */
	private static int removeWhitespace(char[] data)
	{
		int count = 0;
		if (data == null) {
			return 0;
		}
		int length = data.length;
		for (int i = 0; i < length; i++) {
			if (!isWhitespace(data[i]))
				data[(count++)] = data[i];
		}
		return count;
	}

	public static byte[] decode(String data)
	{
		if (data == null) {
			return null;
		}
		char[] charData = data.toCharArray();

		int len = removeWhitespace(charData);

		// Only non-whitespace chars are counted, so 10 chars with 2 newlines count as 8; a count
		// not divisible by 4 returns null.
		if (len % 4 != 0)
		{
			return null;
		}
		int numberQuadruple = len / 4;

		if (numberQuadruple == 0) {
			return new byte[0];
		}

		// Sized for full quartets; a padded last quartet leads to a copy into a shorter array.
		byte[] decodedData = new byte[numberQuadruple * 3];

		int encodedIndex = 0;
		int dataIndex = 0;
		int i;
		// Every quartet except the last is decoded here into 3 bytes, and afterwards i equals
		// numberQuadruple - 1, the number of full groups already written.
		for (i = 0; i < numberQuadruple - 1; i++)
		{
			char c1, c2, c3, c4;

			if ((!isBase64Char(c1 = charData[(dataIndex++)])) || 
					(!isBase64Char(c2 = charData[(dataIndex++)])) || 
					(!isBase64Char(c3 = charData[(dataIndex++)])) || 
					(!isBase64Char(c4 = charData[(dataIndex++)])))
			{
				return null;
			}

			byte d1 = DECODE_TABLE[c1];
			byte d2 = DECODE_TABLE[c2];
			byte d3 = DECODE_TABLE[c3];
			byte d4 = DECODE_TABLE[c4];

			// Splits 24 bits into 3 bytes: all 6 bits of d1 with the top 2 of d2, the low 4 of d2
			// with the top 4 of d3, then the low 2 of d3 with all of d4.
			decodedData[(encodedIndex++)] = (byte)(d1 << 2 | d2 >> 4);
			decodedData[(encodedIndex++)] = (byte)((d2 & 0xF) << 4 | d3 >> 2 & 0xF);
			decodedData[(encodedIndex++)] = (byte)(d3 << 6 | d4);
		}

		// The first two chars of the last quartet may never be padding.
		char c1, c2;
		if ((!isBase64Char(c1 = charData[dataIndex++])) || 
				(!isBase64Char(c2 = charData[dataIndex++])))
		{
			return null;
		}

		byte d1 = DECODE_TABLE[c1];
		byte d2 = DECODE_TABLE[c2];

		char c3 = charData[dataIndex++];
		char c4 = charData[dataIndex++];

		if ((isBase64Char(c3)) && (isBase64Char(c4)))
		{
			byte d3 = DECODE_TABLE[c3];
			byte d4 = DECODE_TABLE[c4];

			decodedData[(encodedIndex++)] = (byte)(d1 << 2 | d2 >> 4);
			decodedData[(encodedIndex++)] = (byte)((d2 & 0xF) << 4 | d3 >> 2 & 0xF);
			decodedData[(encodedIndex++)] = (byte)(d3 << 6 | d4);

			return decodedData;
		}

		byte[] tmp;
		// two padding chars: the last quartet carries one byte
		if ((isPadding(c3)) && (isPadding(c4)))
		{
			// With two pads only 8 bits carry data, so the low 4 bits of d2 must be zero or the
			// input is rejected.
			if ((d2 & 0xF) != 0) {
				return null;
			}

			// For example, 8 chars ending in "==" leave i = 1, so tmp holds 3 + 1 = 4 bytes.
			tmp = new byte[i * 3 + 1];
			System.arraycopy(decodedData, 0, tmp, 0, i * 3);

			tmp[encodedIndex] = (byte)(d1 << 2 | d2 >> 4);

			return tmp;
		}

		// one padding char: the last quartet carries two bytes
		if ((!isPadding(c3)) && (isPadding(c4)))
		{
			byte d3 = DECODE_TABLE[c3];
			// With one pad the low 2 bits of d3 carry no data and must be zero.
			if ((d3 & 0x3) != 0) {
				return null;
			}

			tmp = new byte[i * 3 + 2];
			System.arraycopy(decodedData, 0, tmp, 0, i * 3);

			tmp[(encodedIndex++)] = (byte)(d1 << 2 | d2 >> 4);
			tmp[encodedIndex] = (byte)((d2 & 0xF) << 4 | d3 >> 2 & 0xF);
			return tmp;
		}

		// Reached when a pad comes before a non-pad char, or when c3 or c4 is outside the
		// alphabet.
		return null;
	}

	public static String encode(byte[] data)
	{
		if (data == null) {
			return null;
		}
		// For example, 5 bytes give 40 bits: one full triplet and 16 leftover bits, so 2 quartets,
		// which is 8 chars ending in one '='.
		int dataBits = data.length * 8;
		if (dataBits == 0) {
			return "";
		}
		int fewerThan24bits = dataBits % 24;
		int numberTriplets = dataBits / 24;
		int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;

		char[] encodedData = new char[numberQuartet * 4];

		int encodedIndex = 0;
		int dataIndex = 0;
		for (int i = 0; i < numberTriplets; i++)
		{
			byte byte1 = data[(dataIndex++)];
			byte byte2 = data[(dataIndex++)];
			byte byte3 = data[(dataIndex++)];

			byte byte2Low = (byte)(byte2 & 0xF);
			byte byte1Low = (byte)(byte1 & 0x3);
			// shifts of negative bytes clear the sign-extended high bits
			byte val1 = (byte1 & 0xFFFFFF80) == 0 ? (byte)(byte1 >> 2) : (byte)(byte1 >> 2 ^ 0xC0);
			// For byte -1, the shift keeps -1, and XOR with 0xC0 followed by the byte cast leaves
			// 63, the correct top 6 bits; the 0xF0 and 0xFC masks do the same for the 4-bit and
			// 2-bit shifts.
			byte val2 = (byte2 & 0xFFFFFF80) == 0 ? (byte)(byte2 >> 4) : (byte)(byte2 >> 4 ^ 0xF0);
			byte val3 = (byte3 & 0xFFFFFF80) == 0 ? (byte)(byte3 >> 6) : (byte)(byte3 >> 6 ^ 0xFC);

			encodedData[(encodedIndex++)] = ENCODE_TABLE[val1];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(val2 | byte1Low << 4)];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(val3 | byte2Low << 2)];
			// Masking with 0x3F already gives a non-negative index, so this char needs no sign
			// handling.
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(byte3 & 0x3F)];
		}

		// One leftover byte gives two chars, the second being its low 2 bits shifted up with four
		// zero bits, followed by two pads.
		if (fewerThan24bits == 8)
		{
			byte byte1 = data[dataIndex];

			byte byteVal1 = (byte)((byte1 & 0xFFFFFF80) == 0 ? byte1 >> 2 : byte1 >> 2 ^ 0xC0);
			byte byteVal2 = (byte)(byte1 & 0x3);

			encodedData[(encodedIndex++)] = ENCODE_TABLE[(byteVal1)];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(byteVal2 << 4)];
			encodedData[(encodedIndex++)] = '=';
			encodedData[(encodedIndex++)] = '=';
		} else if (fewerThan24bits == 16)
		{
			// Two leftover bytes give three chars and one pad; the third char holds the low 4 bits
			// of byte2 shifted left by 2.
			byte byte1 = data[dataIndex];
			byte byte2 = data[(dataIndex + 1)];

			byte byteVal3 = (byte)(byte2 & 0xF);
			byte byte1Low = (byte)(byte1 & 0x3);
			byte byteVal1 = (byte1 & 0xFFFFFF80) == 0 ? (byte)(byte1 >> 2) : (byte)(byte1 >> 2 ^ 0xC0);
			byte byteVal2 = (byte2 & 0xFFFFFF80) == 0 ? (byte)(byte2 >> 4) : (byte)(byte2 >> 4 ^ 0xF0);

			encodedData[(encodedIndex++)] = ENCODE_TABLE[(byteVal1)];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(byteVal2 | byte1Low << 4)];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(byteVal3 << 2)];
			encodedData[(encodedIndex++)] = '=';
		}

		return new String(encodedData);
	}
}
