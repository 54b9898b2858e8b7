package com.android;

/**
 * The server's answer to version.php and login.php: the current version, the server list, the
 * eleven regions' node lists and the user's group.
 */
public final class UpdateChecker {
	/**
	 * ServerConfig.parse only builds this with exactly 14 entries, so the fixed indexes 0 to 13
	 * stay in range.
	 */
	private final String[] fields;

	UpdateChecker(String[] fields) {
		// The array is stored as given, not copied.
		this.fields = fields;
	}

	public String getVersion() { return fields[0]; }
	public String getServerList() { return fields[1]; }
	public String getUsaNodeList() { return fields[2]; }
	public String getJpNodeList() { return fields[3]; }
	public String getUkNodeList() { return fields[4]; }
	public String getTwNodeList() { return fields[5]; }
	public String getKrNodeList() { return fields[6]; }
	public String getHkNodeList() { return fields[7]; }
	public String getCnNodeList() { return fields[8]; }
	public String getSgNodeList() { return fields[9]; }
	public String getBrNodeList() { return fields[10]; }
	public String getFreeNodeList() { return fields[11]; }
	public String getSpNodeList() { return fields[12]; }
	public String getUserGroup() { return fields[13]; }
}
