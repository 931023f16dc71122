package app.ui;

final class ServiceStateHolder extends ButtonScreen.StatusTask
{
    private ButtonScreen owner;

    ServiceStateHolder(ButtonScreen owner) {
        // Makes owner the enclosing ButtonScreen of this StatusTask.
        owner.super();
        this.owner = owner;
    }
}
