package unnamed;

public abstract class SessionAware<T extends aqr> {
    
    public DaoSession session;

    public SessionAware(DaoSession session) {
        this.session = session;
    }
    
}
