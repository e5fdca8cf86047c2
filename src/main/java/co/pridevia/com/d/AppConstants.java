package co.pridevia.com.d;

public class AppConstants {

	/** id of the top list in hierarchy.xml */
	public static final String rootListId = "0";
}
