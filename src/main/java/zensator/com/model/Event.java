/*
 * A BaseEvent with the persons who take part in it.
 */
package zensator.com.model;

import java.util.List;

public class Event extends BaseEvent {

    List<Person> persons;

    public List<Person> getPersons() {
        return persons;
    }
}
