/*
 * Masks personal values before they are logged: each public method takes one kind of value and
 * returns it partly starred, reduced to a length note, or unchanged, mostly prefixed by a level
 * tag such as [SL_H], [SL_M] or [SL_L]. The shared static flag close, set through setClose, makes
 * every public masking method return its argument untouched. Most methods delegate to one of four
 * helpers: maskEnd stars the second half, maskMiddle stars the middle third, maskLong keeps
 * alternating five-character blocks, and getMaskNote drops the content and reports only its
 * length.
 */
package com.huawei.ott.sdk.log;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTTAnonymize {

	/**
	 * Global switch for every caller; each method checks it before its own empty check, so while
	 * true even null and empty values come back as given.
	 */
	private static boolean close = false;

	private static final String FIVE_MASK = "*****";

	private static final String MASK = "*";
	
	/**
	 * Tags are prepended as plain text, so output reads e.g. "[SL_M]Jo**" for name("John").
	 */
	private interface SecurityLevel{
		String HIGH = "[SL_H]";
		String MEDIUM = "[SL_M]";
		String LOW = "[SL_L]";
	}
	
	public static void setClose(boolean autoOff ) {
		close = autoOff;
	}

	public static String name(String name) {
		if(close)
			return name;
		if (TextUtils.isEmpty(name)) {
			return name;
		}
		int indexOf = name.indexOf(" ");
		if (-1 != indexOf) {
			// Keeps everything up to and including the first space and stars the rest, e.g. "John
			// Smith": space at 4, keeps "John " and appends 10 - 4 - 1 = 5 stars, giving
			// "[SL_M]John *****".
			return SecurityLevel.MEDIUM + name.substring(0, indexOf + 1) + getMask(name.length() - indexOf - 1);
		} else {
			return SecurityLevel.MEDIUM + maskEnd(name);
		}
	}

	public static String address(String address) {
		if(close)
			return address;
		if (TextUtils.isEmpty(address)) {
			return address;
		}
		// Each digit becomes one star and other characters stay, so "12 Main St" becomes "[SL_M]**
		// Main St".
		return SecurityLevel.MEDIUM + address.replaceAll("\\d", MASK);
	}

	public static String country(String country) {
		if(close)
			return country;
		if (TextUtils.isEmpty(country)) {
			return country;
		}
		return SecurityLevel.LOW + maskEnd(country);
	}

	public static String city(String city) {
		if(close)
			return city;
		if (TextUtils.isEmpty(city)) {
			return city;
		}
		// City, like sex, citizenship, birth place and education below, is only tagged [SL_L]; its
		// text is returned unmasked.
		return SecurityLevel.LOW + city;
	}
	
	public static String sex(String sex){
		if(close)
			return sex;
		if (TextUtils.isEmpty(sex)) {
			return sex;
		}
		return SecurityLevel.LOW + sex;
	}
	
	public static String citizenship(String citizenship){
		if(close)
			return citizenship;
		if (TextUtils.isEmpty(citizenship)) {
			return citizenship;
		}
		return SecurityLevel.LOW + citizenship;
	}
	
	public static String birthPlace(String birthPlace){
		if(close)
			return birthPlace;
		if (TextUtils.isEmpty(birthPlace)) {
			return birthPlace;
		}
		return SecurityLevel.LOW + birthPlace;
	}
	
	public static String education(String education){
		if(close)
			return education;
		if (TextUtils.isEmpty(education)) {
			return education;
		}
		return SecurityLevel.LOW + education;
	}

	public static String postalCode(String postalCode) {
		if(close)
			return postalCode;
		if (TextUtils.isEmpty(postalCode)) {
			return postalCode;
		}
		return SecurityLevel.MEDIUM + postalCode.replaceAll("\\d", MASK);
	}

	public static String birthDay(String birthDay) {
		if(close)
			return birthDay;
		if (TextUtils.isEmpty(birthDay)) {
			return birthDay;
		}

		int indexOf = birthDay.indexOf("-");

		// The part before the first dash is kept and every later digit starred, e.g. "1990-05-12"
		// becomes "[SL_M]1990-**-**"; no dash, or a leading dash, goes to maskEnd.
		if (indexOf > 0) {
			return SecurityLevel.MEDIUM + birthDay.substring(0, indexOf)
					+ birthDay.substring(indexOf).replaceAll("\\d", MASK);
		} else {
			return SecurityLevel.MEDIUM + maskEnd(birthDay);
		}
	}
	
	public static String age(String age){
		if(close)
			return age;
		if (TextUtils.isEmpty(age)) {
			return age;
		}

		return SecurityLevel.MEDIUM + maskEnd(age);
		
	}

	public static String phoneNumber(String phoneNumber) {
		if(close)
			return phoneNumber;
		if (phoneNumber == null || "".equals(phoneNumber)) {
			return phoneNumber;
		}

		// With one dash the part before it is kept and later digits starred ("010-12345678" gives
		// "010-********"); with two or more, the first and last groups are kept and digits between
		// starred ("010-1234-5678" gives "010-****-5678"); no dash or a leading dash uses
		// maskMiddle.
		int indexOf1 = phoneNumber.indexOf("-");
		int indexOf2 = phoneNumber.lastIndexOf("-");

		if (indexOf1 > 0) {
			if (indexOf1 == indexOf2) {
				return SecurityLevel.MEDIUM + phoneNumber.substring(0, indexOf1)
						+ phoneNumber.substring(indexOf1).replaceAll("\\d", MASK);
			} else {
				return SecurityLevel.MEDIUM + phoneNumber.substring(0, indexOf1)
						+ phoneNumber.substring(indexOf1, indexOf2).replaceAll("\\d", MASK)
						+ phoneNumber.substring(indexOf2);
			}
		} else {
			return SecurityLevel.MEDIUM + maskMiddle(phoneNumber);
		}
	}
	
	public static String fax(String fax){
		if(close)
			return fax;
		if (TextUtils.isEmpty(fax)) {
			return fax;
		}
		// Values without a dash go through name, which stars after the first space or, with none,
		// the second half.
		if(fax.contains("-")){
			return phoneNumber(fax);
		}else{
			return name(fax);
		}
	}

	public static String email(String email) {
		if(close)
			return email;
		if (TextUtils.isEmpty(email)) {
			return email;
		}
		int indexOf = email.lastIndexOf(".");
		if (-1 != indexOf) {

			return SecurityLevel.MEDIUM + email.substring(0, indexOf).replaceAll("[^@\\.]", MASK)
					+ email.substring(indexOf);
		} else {
			return SecurityLevel.MEDIUM + maskEnd(email);
		}
	}

	public static String contacts(String contact) {
		if(close)
			return contact;
		// getMaskNote turns null or empty into "[size is 0]", so no empty check is needed here or
		// in the similar methods below.
		return SecurityLevel.HIGH + getMaskNote(contact);
	}

	public static String message(String arg) {
		if(close)
			return arg;
		return SecurityLevel.HIGH + getMaskNote(arg);
	}
	
	public static String instantMessaging(String arg){
		if(close)
			return arg;
		return getMaskNote(arg);
	}

	public static String callRecords(String arg) {
		if(close)
			return arg;
		return SecurityLevel.HIGH + getMaskNote(arg);
	}

	public static String photo(String arg){
		if(close)
			return arg;
		return SecurityLevel.HIGH + getMaskNote(arg);
		
	}
	
	public static String video(String arg){
		if(close)
			return arg;
		return SecurityLevel.HIGH + getMaskNote(arg);
	}
	
	public static String recording(String arg){
		if(close)
			return arg;
		return SecurityLevel.HIGH + getMaskNote(arg);
	}
	
	public static String imei(String imei){
		if(close)
			return imei;
		if (TextUtils.isEmpty(imei)) {
			return imei;
		}
		// Values over four characters keep all but the last four, e.g. a 15-digit value keeps 11
		// digits and ends in "****"; shorter ones go through maskEnd.
		if (imei.length() > 4) {
			return SecurityLevel.MEDIUM + imei.substring(0, imei.length() - 4) + getMask(4);
		} else {
			return SecurityLevel.MEDIUM + maskEnd(imei);
		}
	}
	
	public static String imsi(String imsi){
		if(close)
			return imsi;
		return imei(imsi);
	}	
	
	public static String fingerPrint(String arg){
		if(close)
			return arg;
		return SecurityLevel.HIGH + getMaskNote(arg);
	}

	public static String iris(String arg){
		if(close)
			return arg;
		return SecurityLevel.HIGH + getMaskNote(arg);
	}
	
	public static String location(String arg){
		if(close)
			return arg;
		return SecurityLevel.HIGH + getMaskNote(arg);
	}
	
	public static String account(String arg){
		if(close)
			return arg;
		if (TextUtils.isEmpty(arg)) {
			return arg;
		}
		return SecurityLevel.LOW + maskMiddle(arg);
	}
	
	public static String ip(String arg){
		if(close)
			return arg;
		return SecurityLevel.MEDIUM + maskEnd(arg);
	}
	
	public static String mac(String arg){
		if(close)
			return arg;
		return SecurityLevel.MEDIUM + maskEnd(arg);
	}
	
	public static String bankAccount(String arg){
		if(close)
			return arg;
		return SecurityLevel.HIGH + maskMiddle(arg);
	}
	
	public static String creditCardTransaction(String arg){
		if(close)
			return arg;
		return SecurityLevel.MEDIUM + getMaskNote(arg);
	}
	
	public static String financialInformation(String arg){
		if(close)
			return arg;
		return SecurityLevel.MEDIUM + getMaskNote(arg);
	}
	
	public static String healthInformation(String arg){
		if(close)
			return arg;
		return SecurityLevel.HIGH + getMaskNote(arg);
	}
	
	public static String password(String password){
		if(close)
			return password;
		
		// The content is never returned, only whether it is null or empty.
		if (password == null || "".equals(password)) {
			return SecurityLevel.HIGH + "password is empty";
		}
        
		return SecurityLevel.HIGH + "password is not empty";
	}
	
	public static String facialFeatureId(String facialFeatureId){
		if(close)
			return facialFeatureId;
		return SecurityLevel.HIGH + getMaskNote(facialFeatureId);
	}
	
	public static String dna(String dna){
		if(close)
			return dna;
		return SecurityLevel.HIGH + getMaskNote(dna);
	}
	
	public static String userFavorite(String userFavorite){
		if(close)
			return userFavorite;
		return SecurityLevel.HIGH + getMaskNote(userFavorite);
	}
	
	public static String browseHistory(String browseHistory){
		if(close)
			return browseHistory;
		return SecurityLevel.HIGH + getMaskNote(browseHistory);
	}
	
	public static String race(String race){
		if(close)
			return race;
		return SecurityLevel.HIGH + getMaskNote(race);
	}
	
	public static String politicalViews(String politicalViews){
		if(close)
			return politicalViews;
		return SecurityLevel.HIGH + getMaskNote(politicalViews);
	}
	
	public static String religiousBelief(String religiousBelief){
		if(close)
			return religiousBelief;
		return SecurityLevel.HIGH + getMaskNote(religiousBelief);
	}
	
	public static String sexLife(String sexLife){
		if(close)
			return sexLife;
		return SecurityLevel.HIGH + getMaskNote(sexLife);
	}
	
	public static String criminalRecords(String criminalRecords){
		if(close)
			return criminalRecords;
		return SecurityLevel.HIGH + getMaskNote(criminalRecords);
	}
	
	public static String tradeUnionRecords(String tradeUnionRecords){
		if(close)
			return tradeUnionRecords;
		return getMaskNote(tradeUnionRecords);
	}
	
	public static String childrenInformation(String childrenInformation){
		if(close)
			return childrenInformation;
		return SecurityLevel.HIGH + getMaskNote(childrenInformation);
	}
	
	public static String plateNumber(String plateNumber){
		if(close)
			return plateNumber;
		return SecurityLevel.MEDIUM + getMaskNote(plateNumber);
	}
	

	
	public static String deviceId(String deviceId){
		if(close)
			return deviceId;
		return SecurityLevel.MEDIUM + maskMiddle(deviceId);
	}
	
	public static String url(String url){
		if(close)
			return url;
		return maskLong(url);
	}
	
	public static String packet(String arg){
		if(close)
			return arg;
		return getMaskNote(arg);
	}
	
	/*
	 *  Masks the quoted values that follow sensitiveKey + ':' (key matched case-insensitively), e.g.
	 *  user_id:"xxxxxxxxxxx",user_Id:"xxxxxxxxxxxx",USER_ID:"xxxxxxxxxxxx"
	 */

	public static String packet(String packet, String sensitiveKey){
		if(close)
			return packet;
		if(TextUtils.isEmpty(packet) || TextUtils.isEmpty(sensitiveKey))
			return packet;
		
		// The key is inserted into the pattern as regex text; a match covers the key, a colon and
		// one double-quoted value without inner quotes, ignoring case.
		String regex = sensitiveKey + ":\"[^\"]*\"";
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(packet);
        
        // The matcher scans the original input, so rewriting packet does not shift later matches;
        // replace swaps every literal copy of the matched text at once.
        while(matcher.find()) {
        	String group = matcher.group();
        	if(!TextUtils.isEmpty(group)){
        		int indexOf = group.indexOf(":");
        		if(group.length() >= indexOf + 2){
        			// For user_id:"abcdefgh" the value is abcdefgh, and the pair becomes
        			// user_id:"abcde***[size is 8]": maskLong output, then the length note, then
        			// the closing quote.
        			String key = group.substring(indexOf + 2, group.length() -1);
        			String maskNote = group.substring(0, indexOf + 2)
        					+ maskLong(key)
        					+ getMaskNote(key)
        					+ group.charAt(group.length() -1);
        			packet = packet.replace(group, maskNote );
        		}
        	}
        }
        return packet;
	}
	
	private static String getMask(int len) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++) {
			sb.append(MASK);
		}
		return sb.toString();
	}

	private static String maskEnd(String note) {
		if (TextUtils.isEmpty(note)) {
			return note;
		}
		// One character becomes a single star; longer text keeps length / 2 characters and stars
		// the rest, e.g. "abcde" keeps 2: "ab***".
		if (note.length() < 2) {
			return MASK;
		}
		return note.substring(0, note.length() / 2) + getMask(note.substring(note.length() / 2).length());
	}

	public static String maskMiddle(String note) {
		if(close)
			return note;
		if (TextUtils.isEmpty(note)) {
			return note;
		}

		// Below three characters maskEnd is used; otherwise the first length / 3 characters and
		// everything from 2 * (length / 3) stay, e.g. "abcdefgh" keeps "ab", stars 2, keeps
		// "efgh": "ab**efgh".
		if (note.length() < 3) {
			return maskEnd(note);
		}

		return note.substring(0, note.length() / 3) + getMask(note.length() / 3)
				+ note.substring(note.length() / 3 * 2);
	}

	/*
	 * Keeps every other block of five characters and replaces the blocks between with FIVE_MASK.
	 * Short messages are passed to maskMiddle.
	 */
	public static String maskLong(String longMessage) {
		if(close)
			return longMessage;
		if (TextUtils.isEmpty(longMessage)) {
			return longMessage;
		}
		if (longMessage.length() < 6) {
			return maskMiddle(longMessage);
		}

		// 17 characters give 3 whole blocks; blocks 0 and 2 are appended, each followed by five
		// stars, giving "abcde*****klmno*****", then cut to 17: "abcde*****klmno**".
		int blockSize = 5;

		int blockCount = longMessage.length() / blockSize;
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < blockCount; i += 2) {
			stringBuilder.append(longMessage.substring(i * blockSize, (i + 1)
					* blockSize));
			stringBuilder.append(FIVE_MASK);
		}
		
		String string = stringBuilder.toString();
		// If the built string is shorter, the input's remaining characters are appended unmasked,
		// e.g. "abcdefghijkl" gives "abcde*****kl".
		if(longMessage.length() <= string.length() ){
			return string.substring(0, longMessage.length());
		}else{
			return string + longMessage.substring(string.length());
		}		
	}
	
	private static String getMaskNote(String note) {
		// "hello" yields "[size is 5]"; null or empty yields "[size is 0]".
		String len = TextUtils.isEmpty(note) ? "0]" : note.length() + "]";
		
		return new StringBuilder("[size is ").append(len).toString();
		
	}

}
