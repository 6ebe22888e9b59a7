/*
 * Compares a number with another by a named operator. The string overload parses the token as a
 * double and hands it to the double overload, which maps the operator names to ==, !=, >, >=, <
 * and <=. An unknown operator name, a null or empty token, or a token that does not parse all give
 * false.
 */
package org.allatra.query;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

public class NumericalEngine {

    private static final Logger logger = LoggerHandler.getLogger(NumericalEngine.class.getName());

    static {
        logger.setDebug(false);
    }

    public NumericalEngine() {
        initialise();
    }

    private void initialise() {
    }

    /**
     * The argument order differs from the double overload, since here the comparison comes before
     * the value to compare with. For example, evaluate("12.5", "GT", 10) parses 12.5 and returns
     * true.
     */
    public boolean evaluate(String numericalToken, String comparison, double compareWith) throws Exception {
        boolean comparisonOK = false;
        try {
            if (numericalToken != null && numericalToken.length() > 0) {
                double value1 = Double.parseDouble(numericalToken);
                return (evaluate(value1, compareWith, comparison));
            }
        } catch (NumberFormatException e) {
        }
        return (comparisonOK);
    }

    public boolean evaluate(double numericalValue, double compareWith, String comparison) throws Exception {
        try {
            double value1 = numericalValue;
            double value2 = compareWith;
            boolean comparisonOK = false;
            try {
                switch (comparison) {
                    // Equality accepts a long and a short name; the ordering operators have only
                    // short names. Equality is exact double comparison, so 0.1 + 0.2 does not
                    // equal 0.3.
                    case "Equals":
                    case "EQ":
                        comparisonOK = value1 == value2;
                        break;
                    case "Not Equals":
                    case "NE":
                        comparisonOK = value1 != value2;
                        break;
                    case "GT":
                        comparisonOK = value1 > value2;
                        break;
                    case "GE":
                        comparisonOK = value1 >= value2;
                        break;
                    case "LT":
                        comparisonOK = value1 < value2;
                        break;
                    case "LE":
                        comparisonOK = value1 <= value2;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
            }
            return (comparisonOK);
        } catch (Exception ex) {
            // Other exceptions, such as the NullPointerException from switching on a null
            // comparison name, are passed to ExceptionHandler and rethrown.
            throw ExceptionHandler.handleException(logger, "Error", "evaluate", null, ex);
        }
    }

}
