package com.ibm.mq.headers;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the MQ RFH2 header: the fixed part (StrucId "RFH ", Version 2, StrucLength,
 * Encoding, CodedCharSetId, Format, Flags, NameValueCCSID 1208), then each folder as a 4-byte
 * length and its UTF-8 bytes padded with blanks to a multiple of 4. Integers are big-endian
 * (Encoding 273).
 */
public class MQRFH2 {

	/** Length of the fixed part. */
	private static final int FIXED_LENGTH = 36;

	private int codedCharSetId = -2;

	private String[] folderStrings = new String[0];

	public MQRFH2() {
	}

	/**
	 * Reads a header.
	 * 
	 * @param in the data, starting with the header
	 * @throws MQDataException the data is not an RFH2 header
	 * @throws IOException the data ends inside the header
	 */
	public MQRFH2(final DataInput in) throws MQDataException, IOException {
		final byte[] strucId = new byte[4];
		in.readFully(strucId);
		final int version = in.readInt();
		if (!"RFH ".equals(new String(strucId, StandardCharsets.US_ASCII)) || version != 2) {
			throw new MQDataException("not an RFH2 header");
		}
		int left = in.readInt() - FIXED_LENGTH;
		in.readInt(); // Encoding
		this.codedCharSetId = in.readInt();
		in.readFully(new byte[8]); // Format
		in.readInt(); // Flags
		in.readInt(); // NameValueCCSID
		final List<String> folders = new ArrayList<String>();
		while (left > 0) {
			final byte[] folder = new byte[in.readInt()];
			in.readFully(folder);
			folders.add(new String(folder, StandardCharsets.UTF_8).trim());
			left -= 4 + folder.length;
		}
		this.folderStrings = folders.toArray(new String[0]);
	}

	public void setCodedCharSetId(final int codedCharSetId) {
		this.codedCharSetId = codedCharSetId;
	}

	public void setFolderStrings(final String[] folderStrings) {
		this.folderStrings = folderStrings;
	}

	public String[] getFolderStrings() {
		return this.folderStrings;
	}

	/**
	 * Writes the header.
	 * 
	 * @param out where to write
	 * @throws IOException writing failed
	 */
	public void write(final DataOutput out) throws IOException {
		final List<byte[]> folders = new ArrayList<byte[]>();
		int length = FIXED_LENGTH;
		for (final String folderString : this.folderStrings) {
			final byte[] bytes = folderString.getBytes(StandardCharsets.UTF_8);
			final byte[] padded = Arrays.copyOf(bytes, (bytes.length + 3) / 4 * 4);
			Arrays.fill(padded, bytes.length, padded.length, (byte) ' ');
			folders.add(padded);
			length += 4 + padded.length;
		}
		out.writeBytes("RFH ");
		out.writeInt(2);
		out.writeInt(length);
		out.writeInt(273);
		out.writeInt(this.codedCharSetId);
		out.writeBytes("        ");
		out.writeInt(0);
		out.writeInt(1208);
		for (final byte[] folder : folders) {
			out.writeInt(folder.length);
			out.write(folder);
		}
	}

	public String toString() {
		return "MQRFH2(ccsid=" + this.codedCharSetId + ")" + Arrays.asList(this.folderStrings);
	}

}
