package org.drarevo.model;

/********** PasswordInfo ***********
 * 
 * Describes the data required to identify a username and password.
 */
public class PasswordInfo
{
	public String uuid = null;
	public String username = null;
	public String password = null;
	
	public PasswordInfo()
	{}
	
	@Override
	public Object clone()
	{
		// Copies the three fields into a new instance; super.clone is not used.
		PasswordInfo newPw = new PasswordInfo();
		newPw.uuid = this.uuid;
		newPw.username = this.username;
		newPw.password = this.password;
		return(newPw);
	}
}
