/*
 * Pool of compiled scripts for one expression text: new instances are compiled from the key with a
 * fresh GroovyShell, and checkin clears the binding.
 */
package oracle.apiplatform.policies.sdk.util;

import groovy.lang.GroovyShell;
import groovy.lang.Script;

public class ScriptPool extends ObjectPool<Script> {
	
	private String mKey;
	
	ScriptPool(String key,int maxsize) {
		super(maxsize);
		mKey=key;
	}
	
	@Override
	protected Script createObject() {
		GroovyShell shell = new GroovyShell();
		return shell.parse(mKey);
	}
	
	
	@Override
	public void checkin(Script s) {
		s.setBinding(null);
		super.checkin(s);
	}
	
}
