package com.pelreza.triviaquiz2015;

/**
 * @class AES
 * @description Simple XOR string cipher.
 */

public class AES {
	// Encrypter method. Taking as const a key value.
    static String encryptString(String data, String pass) {
        StringBuffer encData = new StringBuffer(data);
        int l1 = data.length();
        int l2 = pass.length();
         
        int cnt1 , cnt2 ;
        // The key index wraps to 0 at the key length, so the key repeats along the data, and the
        // output always has the data's length.
        for(cnt1 = 0 , cnt2 = 0 ; cnt1 < l1; cnt1++ , cnt2++) {
            if(cnt2 == l2)
                cnt2 = 0;
             
            encData.setCharAt(cnt1, (char) (data.charAt(cnt1) ^ pass.charAt(cnt2)));
        }
        return encData.toString();
    }
    
    // Decrypter method. XOR is symmetric, so it reuses the encrypter.
    static String decryptString(String encData, String pass) {
         
        return encryptString(encData,pass);
    }
	
	public static void main(String args[]) {
	}
}
