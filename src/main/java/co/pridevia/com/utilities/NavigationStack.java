package co.pridevia.com.utilities;

import java.util.ArrayList;

/**
 * Stack of screen types; top is the index of the last item, -1 when empty.
 */
public class NavigationStack {

	public ArrayList<String> items = new ArrayList<String>();
	public int top = -1;

	public void push(String type) {
		items.add(type);
		top++;
	}

	public String pop() {
		return items.remove(top--);
	}

	public String peek() {
		return items.get(top);
	}

	public boolean isEmpty() {
		return top == -1;
	}
}
