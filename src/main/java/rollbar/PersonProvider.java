/*
 * Supplies one Rollbar Person, built once from id, username and email and returned unchanged by
 * every a call.
 */
package rollbar;

import com.rollbar.api.payload.data.Person;

public class PersonProvider implements tc.a_2<Person> {
  private final Person person;

  public PersonProvider(String id, String username, String email) {
    this.person = new Person.Builder()
        .id(id)
        .username(username)
        .email(email)
        .build();
  }

  @Override
  public Person a() {
    return person;
  }
}
