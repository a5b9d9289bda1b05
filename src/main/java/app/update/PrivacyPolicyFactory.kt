/*
 * Builds a PrivacyPolicyFetcher for one user from the container's repositories.
 */
package app.update

import app.di4.RepositoryContainer

fun RepositoryContainer.newPrivacyPolicyFetcher(userId: String) = PrivacyPolicyFetcher(
    userId,
    userRepository,
    appConfigRepository,
)
