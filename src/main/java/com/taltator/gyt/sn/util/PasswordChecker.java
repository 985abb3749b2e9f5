package com.taltator.gyt.sn.util;

import java.util.regex.Pattern;

public class PasswordChecker {
	
	private final String password;
	private final boolean hasDigit;
	private final boolean hasLower;
	private final boolean hasUpper;
	
	/**
	 * 构造一个新的验证对象。
	 */
	public PasswordChecker(String pwd){
		// Null and empty input are rejected up front so every check below can assume at least one
		// character.
		if(pwd == null || pwd.isEmpty()) 
			throw new NullPointerException("pwd is null or empty");
		this.password = pwd;
		// Class flags are computed once; each needs just one character of that class anywhere in
		// the string.
		Pattern digitPattern = Pattern.compile(".*\\d+.*");
		Pattern lowerPattern = Pattern.compile(".*[a-z]+.*");
		Pattern upperPattern = Pattern.compile(".*[A-Z]+.*");
		this.hasDigit = digitPattern.matcher(pwd).matches();
		this.hasLower = lowerPattern.matcher(pwd).matches();
		this.hasUpper = upperPattern.matcher(pwd).matches();
	}
	
	/**
	 * 判断密码是否由6到20为的数字和字母组成
	 * <p> 正则表达式结构：{@code ^[0-9a-zA-Z]{6,20}$}
	 * @return 如果pwd在该范围内返回{@code true}否则返回{@code false}
	 */
	public boolean isAlnumLength6to20() {
		return this.password.matches("^[0-9a-zA-Z]{6,20}$");
	}
	
	/**
	 * 判断密码是否为全部数字或全部大写或全部小写（长度为6-8位）
	 * <p> 正则表达式结构：{@code ^[0-9]{6,8}$|[A-Z]{6,8}$|[a-z]{6,8}$}
	 * @return 如果pwd在该范围内返回{@code true}否则返回{@code false}
	 */
	public boolean isWeakShortSingleClass() {
		// The alternation binds loosely, so only the digit branch is anchored at the start;
		// matches() still requires the whole string to match one branch.
		return this.password.matches("^[0-9]{6,8}$|[A-Z]{6,8}$|[a-z]{6,8}$");
	}
	
	/**
	 * 判断密码至少包含3个连续位相同的字符，且为全部数字或全部大写或全部小写（长度为9-20位）
	 * <p> 正则表达式结构：{@code [0-9]{9,20}|[A-Z]{9,20}|[a-z]{9,20}}
	 * @return 如果pwd在该范围内返回{@code true}否则返回{@code false}
	 */
	public boolean isWeakLongSingleClassRepeat() {
		if(this.password.length() < 9) return false;
		for(int i=0; i<password.length(); i++) {
			// Quoting keeps characters like "." or "*" literal; "aaab..." matches because "a"
			// appears three times in a row.
			String substring = Pattern.quote(password.substring(i, i+1));
			if(Pattern.matches(".*" + substring + substring + substring + ".*", password)) {
				return this.password.matches("[0-9]{9,20}|[A-Z]{9,20}|[a-z]{9,20}");
			}
		}
		return false;
	}
	
	/**
	 * 判断是否为混合类型密码（长度为6-8位）
	 * <p>
	 * 该方法相当于 {@code (!hasDigit && hasLower && hasUpper) || (hasDigit && !hasLower && hasUpper) || (hasDigit && hasLower && !hasUpper)}
	 * @return 如果pwd在该范围内返回{@code true}否则返回{@code false}
	 */
	public boolean isMixedShort() {
		if(this.password.length() > 8) return false;
		// True when exactly two of the three classes are present, e.g. "abcDEF" but not "aB3"
		// patterns with all three.
		return !this.hasDigit && this.hasLower && this.hasUpper
				|| this.hasDigit && !this.hasLower && this.hasUpper
				|| this.hasDigit && this.hasLower && !this.hasUpper;
	}
	
	/**
	 * 判断密码未包含3个连续位相同的字符，且为全部数字或全部大写或全部小写（长度为9-20位）
	 * <p> 正则表达式结构：{@code [0-9]{9,20}|[A-Z]{9,20}|[a-z]{9,20}}
	 * @return 如果pwd在该范围内返回{@code true}否则返回{@code false}
	 */
	public boolean isLongSingleClassNoRepeat() {
		if(this.password.length() < 9) return false;
		// Same triple-repeat scan as the weak check, but returns the opposite result for
		// single-class passwords of 9 to 20 characters.
		for(int i=0; i<password.length(); i++) {
			String substring = Pattern.quote(password.substring(i, i+1));
			if(Pattern.matches(".*" + substring + substring + substring + ".*", password)) {
				return false;
			}
		}
		return this.password.matches("[0-9]{9,20}|[A-Z]{9,20}|[a-z]{9,20}");
	}
	
	/**
	 * 判断是否为混合类型密码（长度为9-20位）
	 * <p>
	 * 该方法相当于 {@code (!hasDigit && hasLower && hasUpper) || (hasDigit && !hasLower && hasUpper) || (hasDigit && hasLower && !hasUpper)}
	 * @return 如果pwd在该范围内返回{@code true}否则返回{@code false}
	 */
	public boolean isMixedLong() {
		if(this.password.length() < 9) return false;
		return !this.hasDigit && this.hasLower && this.hasUpper
				|| this.hasDigit && !this.hasLower && this.hasUpper
				|| this.hasDigit && this.hasLower && !this.hasUpper;
	}
	
	/**
	 * 密码同时包含大小写字母（长度为6-8位）
	 * <p>
	 * 该方法相当于 {@code this.hasLower && this.hasUpper}
	 * @return 如果pwd在该范围内返回{@code true}否则返回{@code false}
	 */
	public boolean hasUpperAndLowerShort() {
		// Other characters are not excluded here, so symbols in the password do not change the
		// result.
		if(this.password.length() > 8) return false;
		return this.hasLower && this.hasUpper;
	}
	
	/**
	 * 密码同时包含大小写字母（长度为9-20位）
	 * <p>
	 * 该方法相当于 {@code this.hasLower && this.hasUpper}
	 * @return 如果pwd在该范围内返回{@code true}否则返回{@code false}
	 */
	public boolean hasUpperAndLowerLong() {
		if(this.password.length() < 9) return false;
		return this.hasLower && this.hasUpper;
	}
	
}
