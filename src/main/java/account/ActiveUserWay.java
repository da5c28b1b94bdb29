package account;

/**
 * The configuration a sign-in provider is built with; the providers here keep none of it.
 */
public class ActiveUserWay {
}
