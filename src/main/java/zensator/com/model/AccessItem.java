/*
 * A read-only access entry with a name, a description and an Address, as the access call answers.
 */
package zensator.com.model;

public class AccessItem {

    String name;

    String description;

    Address address;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Address getAddress() {
        return address;
    }
}
