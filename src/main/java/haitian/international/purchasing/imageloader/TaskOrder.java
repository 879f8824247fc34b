package haitian.international.purchasing.imageloader;

/**
 * Chooses which end of the task queue getTask takes from.
 */
public enum TaskOrder {
    /**
     * 先进先出
     */
    FIFO,

    /**
     * 后进先出
     */
    LIFO
}
