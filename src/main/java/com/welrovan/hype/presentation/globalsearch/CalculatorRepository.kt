/*
 * Evaluates a search query as arithmetic and emits one result or null. evaluate screens the query,
 * runs a recursive-descent Parser over it and keeps only finite values, which format renders to 12
 * significant digits. Parser is single-use: one position walks the text, each rule advances it,
 * and lower rules bind tighter, so 2+3*4 gives 14.
 */
package com.welrovan.hype.presentation.globalsearch

import java.math.BigDecimal
import java.math.MathContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Evaluates the query as arithmetic: numbers, + - * / % ^ (also × ÷), parentheses and unary minus.
 * Emits null when the query is not such an expression or holds no operator (a plain number).
 */
class CalculatorRepository {

    fun evaluate(query: String): Flow<CalculatorResult?> = flow {
        val expression = query.trim()
        val value = if (expression.any { it in "+-*/%^×÷" } && expression.any { it.isDigit() }) {
            runCatching { Parser(expression.replace('×', '*').replace('÷', '/')).parse() }.getOrNull()
        } else null
        // Division by zero gives Infinity and 0/0 gives NaN; both are dropped, so such a query
        // emits null.
        emit(value?.takeIf { it.isFinite() }?.let { CalculatorResult(expression, it, format(it)) })
    }

    /**
     * BigDecimal keeps the double's exact binary value, so 0.30000000000000004 from 0.1+0.2 rounds
     * to 0.300000000000 and prints as 0.3.
     */
    private fun format(value: Double): String =
        BigDecimal(value).round(MathContext(12)).stripTrailingZeros().toPlainString()

    private class Parser(private val text: String) {
        private var pos = 0

        // Fails when text is left after a complete expression, so 2 3 is rejected rather than read
        // as 2.
        fun parse(): Double {
            val result = expression()
            skipSpaces()
            require(pos == text.length) { "Unexpected '${text[pos]}'" }
            return result
        }

        private fun expression(): Double {
            var result = term()
            while (true) {
                result = when {
                    eat('+') -> result + term()
                    eat('-') -> result - term()
                    else -> return result
                }
            }
        }

        private fun term(): Double {
            var result = power()
            while (true) {
                result = when {
                    eat('*') -> result * power()
                    eat('/') -> result / power()
                    // % is the floating-point remainder, so 7 % 3 gives 1 and -7 % 3 gives -1.
                    eat('%') -> result % power()
                    else -> return result
                }
            }
        }

        // Recurses on the right, so ^ groups to the right: 2^3^2 is 2^9, which is 512.
        private fun power(): Double {
            val base = unary()
            return if (eat('^')) Math.pow(base, power()) else base
        }

        // Unary signs bind tighter than ^, so -2^2 is read as (-2)^2, which is 4.
        private fun unary(): Double = when {
            eat('-') -> -unary()
            eat('+') -> unary()
            else -> primary()
        }

        private fun primary(): Double {
            if (eat('(')) {
                val inner = expression()
                require(eat(')')) { "Missing ')'" }
                return inner
            }
            skipSpaces()
            val start = pos
            while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
            require(pos > start) { "Number expected" }
            return text.substring(start, pos).toDouble()
        }

        private fun eat(c: Char): Boolean {
            skipSpaces()
            if (pos < text.length && text[pos] == c) {
                pos++
                return true
            }
            return false
        }

        private fun skipSpaces() {
            while (pos < text.length && text[pos].isWhitespace()) pos++
        }
    }
}
