/*
 * A read-only person with a name and a nick.
 */
package zensator.com.model;

public class Person {

    String name;

    String nick;

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }
}
