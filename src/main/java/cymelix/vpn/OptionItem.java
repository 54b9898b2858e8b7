package cymelix.vpn;

final class OptionItem {
    public String key;
    public int labelResId;
    public AccountType type;

    public OptionItem(String str, int i, AccountType accountType) {
        this.key = str;
        this.labelResId = i;
        this.type = accountType;
    }
}
