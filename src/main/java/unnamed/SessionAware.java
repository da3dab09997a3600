/*
 * Base for repositories, handing each one the shared DaoSession through a public field.
 */
package unnamed;

public abstract class SessionAware<T extends AbstractDao> {
    
    public DaoSession session;

    public SessionAware(DaoSession session) {
        this.session = session;
    }
    
}
