/*
 * Standalone program that copies one fixed file to another fixed path in 1024-byte chunks, writing
 * only as many bytes as each read returns.
 */
package com.valvarel.teamsun.util.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopy {

	public static void main(String[] args) throws IOException {
		
		File scr = new File("C:/p1-1431481331563-2.JPG");
		File org = new File("C:/zip/p1-1431481331563-2.JPG");
		InputStream in = new FileInputStream(scr);
		OutputStream ou = new FileOutputStream(org);
		
		byte[]b = new byte[1024];
		
		int read = 0;
		// read returns -1 at end of file, and the last chunk may be shorter than the buffer.
		while(-1!=(read = in.read(b, 0, b.length))){
			
			ou.write(b, 0, read);
		}
		in.close();
		ou.flush();
		ou.close();
	}

}
