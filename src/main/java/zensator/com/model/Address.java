/*
 * A read-only place address with two address lines and a city.
 */
package zensator.com.model;

public class Address {

    String address_1;

    String address_2;

    String city;

    public String getAddress_1() {
        return address_1;
    }

    public String getAddress_2() {
        return address_2;
    }

    public String getCity() {
        return city;
    }
}
