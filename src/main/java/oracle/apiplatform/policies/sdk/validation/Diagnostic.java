package oracle.apiplatform.policies.sdk.validation;

import java.io.Serializable;
import java.util.List;

/**
 *   Represents policy validator diagnostics.
 *   A diagnostic is either a plain error or warning, or an error or warning associated with
 *   a location.
 *   If the _location is null, then the diagnostic is "plain", otherwise it is associated with
 *   _location.
 *   
 */
public class Diagnostic
	implements Serializable
{
	public static final long	serialVersionUID = 1;
	
	public enum	Severity
	{
		OK,
		Warning,
		Error;
		
		public boolean	isValid()
		{	return( this != Error );
		}
		
		/**
		 * Returns the more severe of the two, relying on declaration order OK < Warning < Error;
		 * reordering the constants changes every combined result.
		 */
		public static Severity	combine( Severity s1, Severity s2 )
		{
			// Example: combine(Warning, Error) takes max(1, 2) = 2 and yields Error.
			int	ordinal = Math.max(s1.ordinal(),s2.ordinal());
			return( values()[ordinal] );
		}
	};
	
	/**
	 * Construct a "plain" warning or error message (without an associated
	 * location).
	 * 
	 * @param	severity	Severity of this diagnostic.
	 * @param	id		If the severity is not OK, then id of the error or warning message.
	 * @param	params		Parameters of id.
	 */
	public Diagnostic( Severity severity, String id, Serializable ... params )
	{
		this( null, severity, id, params );
	}

	/**
	 * Construct a warning or error message constrained to a particular location
	 * of a configuration.
	 */
	public Diagnostic( String location, Severity severity, String id, Serializable ... params )
	{
		// Both checks fail fast so toString and getSeverity never meet a null severity or id.
		if( severity == null )
			throw( new NullPointerException("severity is null") );
		if( id == null )
			throw( new NullPointerException("id is null") );
		
		_severity	= severity;
		_location	= location;
		_id		= id;
		// Params are stored as strings so the diagnostic stays serializable whatever was passed; a
		// null element becomes "null".
		_params		= toStringArray( params );
	}

	/**
	 * Severity.
	 */
	public Severity	getSeverity()
	{	return( _severity );
	}

	/**
	 * Location string may be null.
	 */
	public String	getLocation()
	{	return( _location );
	}

	/**
	 * Id is never null.
	 */
	public String	getId()
	{	return( _id );
	}

	/**
	 *   Returns parameters for a formatted message.
	 */
	public String[]	getParams()
	{	return( _params );
	}

	/**
	 * Returns the combined severity of all diagnostics.
	 * @param	diagnostics	may be null.
	 */
	public static Severity	 getSeverity( List<Diagnostic> diagnostics )
	{
		// An empty or null list gives OK; the loop only ever raises severity.
		Severity	severity	= Severity.OK;
		
		if( (diagnostics != null) && !diagnostics.isEmpty() )
		{
			for( Diagnostic diag : diagnostics )
				severity	= Severity.combine(severity,diag.getSeverity());
		}
		
		return( severity );
	}

	/**
	 * Returns the first error in 'diagnostics'.
	 * Returns null if not found.
	 */
	public static Diagnostic	getError( List<Diagnostic> diagnostics )
	{
		// Warnings are skipped; only an Error counts, and the earliest one in list order is
		// returned.
		if( (diagnostics != null) && !diagnostics.isEmpty() )
		{
			for( Diagnostic	diag : diagnostics )
				if( !diag.getSeverity().isValid() )
					return( diag );
		}
		
		return( null );
	}

	@Override
	public String	toString()
	{
		// Format is "severity,id," followed by each param and ';', e.g. "Error,X,a;b;".
		StringBuilder	b = new StringBuilder(String.valueOf(_severity)).append(',').append(_id).append(',');
		
		if( _params != null )
		{
			for( String param : _params )
				b.append(param).append(';');
		}
		return( b.toString() );
	}
	
	private static String[]	toStringArray( Serializable[] params )
	{
		// A null varargs array (an explicit null cast) would throw here.
		String[]	result = new String[params.length];
		for( int i = 0; i < params.length; i++ )
			result[i] = String.valueOf(params[i]);
		
		return( result );
	}
	
	/*
	 *   Private
	 */
	private Severity	_severity;
	private String		_location;
	private String		_id;
	private String[]	_params;
}
